package com.selvarix.soyoungapp.model;

import java.io.Serializable;

public class AddGroupModel implements Serializable {
}
