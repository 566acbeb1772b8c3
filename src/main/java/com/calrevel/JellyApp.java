package com.calrevel;

import android.app.Application;

/** The application named in the manifest. */
public class JellyApp extends Application {
}
