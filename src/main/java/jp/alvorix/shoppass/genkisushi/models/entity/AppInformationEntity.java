/*
 * Response whose app_information key fills a list of AppInformation objects; no getter exposes it
 * here.
 */
package jp.alvorix.shoppass.genkisushi.models.entity;

import com.google.gson.annotations.Expose;

import java.util.List;

import jp.alvorix.shoppass.genkisushi.models.object.AppInformation;

public class AppInformationEntity extends BaseEntity {

    @Expose
    List<AppInformation> app_information;

}
