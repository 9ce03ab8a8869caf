package com.galrotor.bakapp.sys;

/**
 * 系统信息（省钱页只作字段类型）
 */
public class SysInfoHolder {
}
