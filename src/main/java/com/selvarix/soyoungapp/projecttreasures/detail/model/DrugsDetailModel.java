/*
 * Subclass of ProjectBaseBean that adds no members, so it carries only what the base class
 * defines.
 */
package com.selvarix.soyoungapp.projecttreasures.detail.model;

import com.selvarix.soyoungapp.projecttreasures.main.base.ProjectBaseBean;

public class DrugsDetailModel extends ProjectBaseBean {
}
