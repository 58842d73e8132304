package ui.text

enum class FragmentOperation {
    ADD,
    REPLACE,
    REMOVE
}
