/*
 * Empty Serializable marker type, passed as the mode argument to the pop-up callbacks.
 */
package com.fenberex.component_data.listener;

import java.io.Serializable;

public interface IMedicalBeantyMode extends Serializable {

}
