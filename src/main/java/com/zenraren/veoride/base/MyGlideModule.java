/*
 * App-wide Glide module found through its annotation; it returns false so no manifest-declared
 * modules are read.
 */
package com.zenraren.veoride.base;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public class MyGlideModule extends AppGlideModule {
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
