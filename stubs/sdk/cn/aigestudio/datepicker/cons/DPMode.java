// Stand-in for the aigestudio DatePicker library's selection mode.
package cn.aigestudio.datepicker.cons;

public enum DPMode {
    SINGLE,
    MULTIPLE,
    NONE
}
