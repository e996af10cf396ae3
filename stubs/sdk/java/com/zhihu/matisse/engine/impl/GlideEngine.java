// Stand-in for Matisse's Glide image engine: the stand-in picker is the system's, which draws its
// own thumbnails, so the engine is only passed along.
package com.zhihu.matisse.engine.impl;

public class GlideEngine {
}
