/*
 * Pairs a list of keyword strings with one prefix string, neither of them initialised.
 */
package com.selvarix.soyoungapp.model.main;

import java.util.List;

public class SearchKeyWordMode {

    public List<String> keyword;

    public String prefix;

}
