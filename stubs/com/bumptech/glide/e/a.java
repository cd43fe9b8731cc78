/*
 * Stand-in for a shrunk Glide type (the GIF decoder) that load.resource.e.t names; nothing calls it.
 */
package com.bumptech.glide.e;

public interface a {}
