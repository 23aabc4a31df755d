/* Working replacement for Luban (top.zibin.luban), written from the app's callers: says whether a path is compressed at all. */
package top.zibin.luban;

public interface CompressionPredicate {
    boolean apply(String path);
}
