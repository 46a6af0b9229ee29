package com.game.permission;

public interface JuDemoPermissionRequestResult {

	/**
	 * 权限允许回调
	 * 
	 * @param permission
	 *            允许的权限名称
	 */
	public void PermissionGranted(String permission);

	/**
	 * 权限拒绝回调
	 * 
	 * @param permission
	 *            拒绝的权限名称
	 */
	public void PermissionDenied(String permission);

	/**
	 * 权限申请结果回调
	 */
	public void PermissinContinue();
}
