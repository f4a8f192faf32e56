package welderex.app

// 写入 dtype，按 dtype 取 IntroInfo 与 pageType 并写入，最后回调 onComplete() 通知调用方完成
fun WordSearchViewModel2.loadContent(dtype: String?, onComplete: () -> Unit) {
    // A null dtype becomes the string "null" here.
    val value = dtype.toString()
    fallbackDtype = value
    introInfo = ModuleInfoStore.ModuleInfoQuery.getIntroInfo(value, gson)
    pageType = DictCatalogConfig.resolveTypeCode(value)
    onComplete()
}
