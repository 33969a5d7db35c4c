/*
 * An AppService implementation marked with ServiceImpl that adds no members.
 */
package app.core.crypto.service;

import com.razerdp.annotations.modules.ServiceImpl;

import app.core.common.text.internal.model.AppService;

@ServiceImpl
public class AppServiceImpl implements AppService {

}
