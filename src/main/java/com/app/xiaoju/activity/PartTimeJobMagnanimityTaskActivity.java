package com.app.xiaoju.activity;

/**
 * 天降码币 as opened from the part-time tab: the same screen as MagnanimityTaskActivity (layout,
 * presenter, lists), declared under its own name.
 */
public class PartTimeJobMagnanimityTaskActivity extends MagnanimityTaskActivity {
}
