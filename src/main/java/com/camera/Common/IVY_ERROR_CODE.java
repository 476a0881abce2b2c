package com.camera.Common;

/**
 * Error codes the cloud server returns in the "errorCode" field of a reply.
 */
public class IVY_ERROR_CODE {
	public static String FC_ACCOUNT_PWD_NOT_EXISTS = "FC_ACCOUNT_PWD_NOT_EXISTS";
	public static String FC_ACCOUNT_USER_NOT_EXISTS = "FC_ACCOUNT_USER_NOT_EXISTS";
}
