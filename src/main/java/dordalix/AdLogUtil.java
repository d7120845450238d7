package dordalix;

import android.util.Log;

/**
 * 广告日志工具类，用于统一处理日志记录
 */
public abstract class AdLogUtil {
    
    /**
     * 记录带索引的广告加载日志
     * @param message 日志消息
     * @param index 广告索引
     * @param tag 日志标签
     */
    public static void logWithIndex(StringBuilder message, int index, String tag) {
        // Appends to the caller's builder, so it stays changed after the call. Logs whether or not
        // showLog is set.
        message.append(index);
        Log.d(tag, message.toString());
    }
}
