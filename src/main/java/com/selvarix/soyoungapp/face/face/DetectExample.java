/*
 * An Activity subclass with no members, so it adds no behavior.
 */
package com.selvarix.soyoungapp.face.face;

import android.app.Activity;

public class DetectExample extends Activity {

}
