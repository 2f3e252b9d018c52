/*
 * The class that Glide's annotation processor writes for an app's @GlideModule: Glide looks it up
 * by this name and, through it, applies the app's MyGlideModule and makes its requests with the
 * app's typed request manager, GlideRequestManager. Written by hand because the app already holds
 * the processor's request classes under its own names (base/GlideRequest*).
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.RequestManagerRetriever;
import com.zenraren.veoride.base.GlideRequestManager;
import com.zenraren.veoride.base.MyGlideModule;

import java.util.Collections;
import java.util.Set;

final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    /**
     * One app module instance, created along with this object, serves every call below.
     */
    private final MyGlideModule appGlideModule = new MyGlideModule();

    public GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        // Each override delegates to the same MyGlideModule instance, so builder options and
        // registry components come from it.
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // The app module's answer decides whether Glide also reads modules declared in the
        // manifest.
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        // An empty set means that no module class is excluded.
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // Glide calls this factory for each request manager it builds, so every manager is a
        // GlideRequestManager.
        return GlideRequestManager::new;
    }
}
