package com.sollevik.dxzlsp.bean;

/**
 * VolTeamAdapter 的数据类型 (没有字段)
 */
public class Bean {
}
