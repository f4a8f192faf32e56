/*
 * Abstract base that reports one slot's state to Flutter over a MethodChannel. Subclasses supply
 * the channel holder, the current state and a reply method. Each send method builds an argument
 * map holding slotNo and state, then invokes a method on getChannelHolder().channel.
 */
package welderex.app;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

public abstract class SlotStateReporter {
    /**
     * Copied into every outgoing map; it is 0 until assigned.
     */
    public int slotNo;

    // 回复 Flutter 方法调用结果
    public abstract void replyTo(MethodChannel.Result result);

    // 通知 Flutter（带布尔参数）
    public final void sendBoolResult(String method, boolean success, boolean arg) {
        HashMap<String, Object> hashMap = new HashMap<>();

        hashMap.put("slotNo", this.slotNo);
        // getState is called at send time, so the map carries the state as of this call.
        hashMap.put("state", Integer.valueOf(getState()));
        hashMap.put("arg", Boolean.valueOf(arg));
        hashMap.put("success", Boolean.valueOf(success));

        // success and arg are sent as given, unlike the other senders, which always send success
        // as true.
        getChannelHolder().channel.invokeMethod(method, hashMap);
    }

    // 通知 Flutter（带 int 参数）
    public final void sendIntResult(int result, String method) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("slotNo", this.slotNo);
        map.put("state", getState());
        map.put("arg", result);
        map.put("success", true);
        getChannelHolder().channel.invokeMethod(method, map);
    }

    // 补充槽位信息后通知 Flutter
    public final void sendMapResult(String method, HashMap extraMap) {
        // Writes into the caller's map, so that map is changed, and any slotNo, state or success
        // it already held is overwritten.
        extraMap.put("slotNo", this.slotNo);
        extraMap.put("state", getState());
        extraMap.put("success", true);
        getChannelHolder().channel.invokeMethod(method, extraMap);
    }

    // 向 Flutter 发送日志
    public final void sendLog(int level, String message) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("slotNo", this.slotNo);
        map.put("state", getState());
        // level must not be 0; other levels are sent one lower, so 3 is sent as 2.
        if (level == 0) {
            throw null;
        }
        map.put("level", level - 1);
        map.put("msg", message);
        map.put("success", true);
        getChannelHolder().channel.invokeMethod("log", map);
    }

    // 获取当前通道持有者
    public abstract SlotManager getChannelHolder();

    // 获取通道状态
    public abstract int getState();
}
