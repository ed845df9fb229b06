/*
 * Single no-argument callback, createSuccess, for signalling a finished create.
 */
package com.ixriren.healthcare.listener;

/**
 * create success
 */
public interface CreateSuccessInterface {
	void createSuccess();
}
