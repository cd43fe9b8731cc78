/*
 * Stand-in for a shrunk Glide type (the GIF frame loader) that load.resource.e.t names; nothing calls it.
 */
package com.bumptech.glide.e;

public interface c {}
