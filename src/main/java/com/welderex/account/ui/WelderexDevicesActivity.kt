/*
 * Lists the devices the account is signed in on and lets the user remove any device other than the
 * current one. The title's right button flips the adapter's editing flag and redraws every row,
 * which shows or hides the remove buttons. A remove click sends the device's cid to the server on
 * the IO dispatcher, then runs loadDevices again on the activity's scope. loadDevices also runs
 * once when the page starts.
 */
package com.welderex.account.ui

import android.view.View
import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welderex.framework.api.WelderexAppRequestApi
import com.welderex.framework.base.AppBaseViewBindingActivity
import com.welderex.framework.repo.network.pojo.DevicesRequestBean

import welderex.app.ActivityDevicesBinding
import welderex.app.ClickDispatcher2
import welderex.app.DevicesItemBinding
import welderex.app.loadDevices

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The devices the account is signed in on. With two or more, the title's right button lets the
 * user remove the other devices.
 */
class WelderexDevicesActivity : AppBaseViewBindingActivity<ActivityDevicesBinding>() {

    var devicesAdapter: DevicesAdapter? = null

    override fun initView() {
        binding.titleBar.tvTitle.setText(R.string.account_devices)
        binding.titleBar.btnBack.setOnClickListener(ClickDispatcher2(this, 5))
        binding.titleBar.rightButton.setText(R.string.account_devices_manage)
        binding.titleBar.rightButton.setOnClickListener {
            // Changing the flag alone changes nothing on screen; notifyDataSetChanged rebinds all
            // rows so that convert reads the new value.
            devicesAdapter?.let { it.editing = !it.editing; it.notifyDataSetChanged() }
        }
        devicesAdapter = DevicesAdapter()
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = devicesAdapter
    }

    override fun initData2() {
        launch { loadDevices(this@WelderexDevicesActivity, this) }
    }

    /**
     * Public so that code outside the activity, given this instance, can show and hide the base
     * class's loading dialog.
     */
    fun showLoading(@StringRes id: Int) {
        showLoadingDialogById(id)
    }

    fun hideLoading() {
        dismissLoadingDialog()
    }

    private fun removeDevice(cid: String?) {
        launch {
            // The result of the call is not read; the list is loaded again in every case.
            withContext(Dispatchers.IO) { WelderexAppRequestApi.devices(cid) }
            loadDevices(this@WelderexDevicesActivity, this)
        }
    }

    /**
     * One row a device: its name and model, the time it signed in; other devices get a remove
     * button while editing.
     */
    inner class DevicesAdapter : BaseQuickAdapter<DevicesRequestBean.DeviceItem, BaseViewHolder>(R.layout.item_layout_devices_manager) {
        /**
         * Read on every bind; within this class only the title's right button changes it.
         */
        var editing = false

        override fun convert(helper: BaseViewHolder, item: DevicesRequestBean.DeviceItem) {
            val row = DevicesItemBinding.bind(helper.itemView)
            // Null or empty parts are dropped: name "Tab" with model "X1" gives "Tab X1", an empty
            // name with model "X1" gives "X1", and neither gives an empty string.
            val name = listOfNotNull(item.name?.takeIf { it.isNotEmpty() }, item.model?.takeIf { it.isNotEmpty() }).joinToString(" ")
            row.tvDevicesName.text = if (item.current) "$name (${getString(R.string.account_device_current)})" else name
            // logintime is read as epoch seconds held in a string, so "90" becomes 90000 ms; null
            // or non-numeric text sets a null text and leaves the time view empty.
            row.tvDevicesTime.text = item.logintime?.toLongOrNull()?.let {
                SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(it * 1000))
            }
            // The current device never gets a remove button, even while editing.
            row.btnDelete.visibility = if (editing && !item.current) View.VISIBLE else View.GONE
            // Set again on every bind, because a recycled row would otherwise keep the previous
            // item's cid.
            row.btnDelete.setOnClickListener { removeDevice(item.cid) }
        }
    }
}
