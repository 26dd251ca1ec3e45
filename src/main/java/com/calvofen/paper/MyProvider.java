/*
 * A FileProvider with no added behaviour, under its own class name.
 */
package com.calvofen.paper;

import android.support.v4.content.FileProvider;

public class MyProvider extends FileProvider {
}
