/*
 * Holds one image URL and hands callers an empty string instead of null when it is unset.
 */
package com.welbelia.basic.pub.model.bean;

public class ImageBean {
	private String DomainImageUrl;

	public String getDomainImageUrl() {
		if(DomainImageUrl==null){
			return "";
		}
		return DomainImageUrl;
	}

	public void setDomainImageUrl(String domainImageUrl) {
		DomainImageUrl = domainImageUrl;
	}

}
