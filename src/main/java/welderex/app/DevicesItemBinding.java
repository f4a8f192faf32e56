/*
 * Binds the views of the device-list item layout: a LinearLayout root with a delete button and
 * name and time text views. inflate builds the layout and hands it to bind, which looks up each
 * child by id and fails with a NullPointerException naming the first id it cannot find.
 */
package welderex.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;

/**
 * 设备列表项 ViewBinding
 * 项目布局 item_layout_devices_manager.xml
 */
public final class DevicesItemBinding implements ViewBinding {

    /** 根布局视图（LinearLayout） */
    @NonNull
    public final LinearLayout rootView;

    /** 删除按钮 */
    @NonNull
    public final Button btnDelete;

    /** 设备名称文本 */
    @NonNull
    public final TextView tvDevicesName;

    /** 设备时间文本 */
    @NonNull
    public final TextView tvDevicesTime;

    /** 构造函数 */
    public DevicesItemBinding(@NonNull LinearLayout rootView, @NonNull Button btnDelete, @NonNull TextView tvDevicesName, @NonNull TextView tvDevicesTime) {
        this.rootView = rootView;
        this.btnDelete = btnDelete;
        this.tvDevicesName = tvDevicesName;
        this.tvDevicesTime = tvDevicesTime;
    }

    /** 获取根布局视图 */
    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    /** 从 XML 布局文件创建 ViewBinding（不附加到 parent） */
    @NonNull
    public static DevicesItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /** 从 XML 布局文件创建 ViewBinding，支持附加到 parent */
    @NonNull
    public static DevicesItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Inflating with attachToRoot false still lets the parent supply layout params; when z is
        // true the view is then added to the parent by hand.
        View viewInflate = layoutInflater.inflate(R.layout.item_layout_devices_manager, viewGroup, false);
        if (z) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    /**
     * 绑定已加载的 View 到 ViewBinding
     * 通过 ViewBindings.findChildViewById 查找各控件
     * 找不到则抛 NPE 并附 resource name
     */
    @NonNull
    public static DevicesItemBinding bind(@NonNull View view) {
        // i always holds the id being looked up, so if a lookup returns null the exception names
        // that id.
        int i = R.id.btn_delete;
        Button button = (Button) ViewBindings.findChildViewById(view, R.id.btn_delete);
        if (button != null) {
            i = R.id.tv_devices_name;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tv_devices_name);
            if (textView != null) {
                i = R.id.tv_devices_time;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_devices_time);
                if (textView2 != null) {
                    // The root view is cast to LinearLayout, so bind expects the layout's root to
                    // be one.
                    return new DevicesItemBinding((LinearLayout) view, button, textView, textView2);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
