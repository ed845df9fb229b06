package com.ixriren.healthcare.entitydb;

/**
 * 家庭成员列表（第二版接口）中的一项
 */
public class FamilyMemberV2 extends FamilyMember {
}
