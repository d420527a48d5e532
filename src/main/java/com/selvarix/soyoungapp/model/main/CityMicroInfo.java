package com.selvarix.soyoungapp.model.main;

import java.io.Serializable;

/**
 * The city entry's own info.
 */
public class CityMicroInfo implements Serializable {
}
