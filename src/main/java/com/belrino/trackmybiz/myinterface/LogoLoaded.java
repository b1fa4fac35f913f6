/*
 * Callback fired with no arguments once a logo image has loaded.
 */
package com.belrino.trackmybiz.myinterface;

public interface LogoLoaded {
    public void logo_img_loaded();
}
