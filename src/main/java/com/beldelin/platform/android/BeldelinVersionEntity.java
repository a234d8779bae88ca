package com.beldelin.platform.android;

/** A version list entry; Beldelin.CheckVersionListListener hands it on. */
public class BeldelinVersionEntity {
}
