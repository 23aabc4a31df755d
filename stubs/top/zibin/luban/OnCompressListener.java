/* Working replacement for Luban (top.zibin.luban), written from the app's callers: the callbacks of one compression. */
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
