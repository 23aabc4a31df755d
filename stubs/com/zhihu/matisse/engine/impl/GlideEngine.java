/* Working replacement for Matisse (com.zhihu.matisse), written from the app's callers: names the image loader of the library's own gallery grid, which the platform picker used instead has no need of. */
package com.zhihu.matisse.engine.impl;

public class GlideEngine {
}
