package app.browser

enum class Browser(val packageName: String) {
    CHROME("com.android.chrome"),
    FIREFOX("org.mozilla.firefox"),
    SAMSUNG("com.sec.android.app.sbrowser"),
    SILK("com.amazon.cloud9"),
    HUAWEI("com.huawei.browser"),
}
