package com.selvarix.soyoungapp.face.view;


public class CameraPreview {
}
