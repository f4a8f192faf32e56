/*
 * Holds the fixed label lists and the LiveData state for a user label selection screen. The option
 * lists and the submitting flag are empty LiveData holders, so callers must fill and observe them.
 */
package welderex.app

import androidx.lifecycle.MutableLiveData
import cn.telleto.android.digitize.module.base.BaseViewModel
import com.welderex.framework.api.WelderexAppEnvApi
import com.welderex.framework.repo.db.pojo.AppUserLabelInfo

class UserLabelViewModel : BaseViewModel() {
    private val bookSettingJson by PreferenceDelegate("052_${WelderexAppEnvApi.gtypeId}", "")

    /**
     * Nine stages. The last one is the catch-all "其他".
     */
    val stageLabels: ArrayList<String> = arrayListOf("学生家长", "小学生", "初中生", "高中生", "大学生", "研究生", "上班族", "退休人员", "其他")
    val schoolStageLabels: ArrayList<String> = arrayListOf("学龄前", "小学", "初中", "高中")
    /**
     * Covers only the first six grades.
     */
    val gradeLabels: ArrayList<String> = arrayListOf("一年级", "二年级", "三年级", "四年级", "五年级", "六年级")

    init {
        arrayListOf("四级", "六级", "考研", "托福", "雅思", "GRE", "专四", "专八", "日常英语", "留学", "其他")

        val schools: ArrayList<String> = arrayListOf("四级", "六级", "托福", "雅思", "GRE", "日常英语", "留学", "其他")
        val society: ArrayList<String> = arrayListOf("职场英语", "日常英语", "考研", "托福", "雅思", "GRE", "出国旅游", "留学", "其他")

        val subjecteAreas = arrayListOf("行政", "航天", "农业", "解剖", "人类学", "考古", "建筑学", "美术", "占星", "天文",
                "音响设备", "汽车", "航空", "圣经", "生物", "植物", "商业", "化学", "电影", "服饰", "计算机", "建筑", "烹饪",
                "牙科", "生态", "经济", "电气", "电子", "工程", "金融", "渔业", "游戏", "地理", "地址", "纹章", "历史", "赛马",
                "园艺", "狩猎", "新闻", "法律", "语言学", "文学", "数学", "机械", "医学", "气象", "军事", "矿业", "音乐", "神话",
                "航海", "核物理", "光学", "药理学", "语音", "摄影", "物理", "生理", "政治", "印刷", "心理学", "无线电", "铁路",
                "宗教", "马术", "学校", "社会学", "体育", "统计", "科技", "电信", "戏剧", "交通", "电视", "大学", "兽医", "动物学")
    }

    val stageOptions: MutableLiveData<List<String>> = MutableLiveData()
    val gradeOptions: MutableLiveData<List<String>> = MutableLiveData()
    val subjectOptions: MutableLiveData<List<String>> = MutableLiveData()
    /**
     * Starts at 0, so the first item counts as selected before any user choice.
     */
    val selectedPosition: MutableLiveData<Int> = MutableLiveData(0)
    private val customOptions: MutableLiveData<List<String>> = MutableLiveData()
    /**
     * Created on first access; later reads get the same instance.
     */
    val userLabelInfo: AppUserLabelInfo by lazy { AppUserLabelInfo() }
    /**
     * Starts false.
     */
    val isSubmitting: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * Plain flags that start false. Nothing in this class changes them.
     */
    var isSelected = false
    var isReady = false
}
