package com.galtabex.vip.common.constant;

/**
 * The course screens' constants; none is read yet.
 */
public interface CourseConstants {
}
