/*
 * One shared ad-loaded listener whose callback does nothing, so a finished ad load triggers no
 * further step.
 */
package com.obmerix.photocollage.view.preview;

import app.nativead.AdRequester;

public final class NoOpCallback implements AdRequester.AdLoadedListener {

  public static final NoOpCallback INSTANCE = new NoOpCallback();

  @Override public void onAdLoaded() {

  }
}
