package com.fenberex.common.bean;

import java.io.Serializable;

public interface BaseMode extends Serializable {
}
