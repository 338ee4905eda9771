package com.fenrotec.entity;

/**
 * The extra user info answer; stored under "userExtraInfo".
 */
public class QGUserExtraInfo {
}
