package com.braviria.zhidou.rental.mobile.bean;

/**
 * @ClassName: MyEvent2Back 历史申请探访车辆事件回显实体类
 */
public class MyEvent2Back {
}
