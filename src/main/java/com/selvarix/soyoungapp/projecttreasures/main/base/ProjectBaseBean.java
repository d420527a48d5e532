/*
 * Empty Serializable base class that the model beans here extend.
 */
package com.selvarix.soyoungapp.projecttreasures.main.base;

import java.io.Serializable;

public class ProjectBaseBean implements Serializable {

}
