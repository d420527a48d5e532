package com.selvarix.soyoungapp.face.net;

/**
 * Stand-in for the call to the outside face detection service (Face++ detect with landmarks and
 * attributes) that the simulation page makes with the picture at a path. No such service is
 * reachable from the project, so every request answers as the service does for a picture without
 * a face: an empty face list.
 */
public class FaceTest {

    public static String request(String imagePath) {
        return "{\"faces\":[]}";
    }
}
