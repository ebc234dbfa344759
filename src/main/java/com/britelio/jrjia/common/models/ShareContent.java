/*
 * Share payloads for five contexts: luck, invite, product, luck-again and recommend. Each entity
 * carries the same four strings: title, logo URL, content and URL. The whole tree is serializable.
 */
package com.britelio.jrjia.common.models;

import java.io.Serializable;

/**
 * @desc 分享内容 Info
 */
public class ShareContent implements Serializable {

	/**
	 * Fixed ID keeps the serialized form stable across builds.
	 */
	private static final long serialVersionUID = 6495690417417745090L;


	public LuckEntity luck;
	public InviteEntity invite;
	public ProdEntity prod;
	public LuckAgainEntity luckAgain;
	public RecommendEntity recommend;

	/**
	 * Inner classes are non-static, so serializing one alone also serializes the enclosing
	 * ShareContent through its implicit outer reference.
	 */
	public class RecommendEntity implements Serializable {
		private static final long serialVersionUID = -5529829754766957992L;
		public String shareTitle;
		public String shareLogoUrl;
		public String shareContent;
		public String shareUrl;
	}


	public class LuckAgainEntity implements Serializable {
		private static final long serialVersionUID = -5529829754766957991L;
		public String shareTitle;
		public String shareLogoUrl;
		public String shareContent;
		public String shareUrl;
	}

	public class ProdEntity implements Serializable {
		private static final long serialVersionUID = -1315535109502431545L;
		public String shareTitle;
		public String shareLogoUrl;
		public String shareContent;
		public String shareUrl;
	}

	public class LuckEntity implements Serializable {

		private static final long serialVersionUID = -5529829754766957990L;
		public String shareTitle;
		public String shareLogoUrl;
		public String shareContent;
		public String shareUrl;
	}


	/**
	 * Constructing any entity directly needs an existing ShareContent instance.
	 */
	public class InviteEntity implements Serializable {
		private static final long serialVersionUID = 6647787911700461786L;
		public String shareTitle;
		public String shareLogoUrl;
		public String shareContent;
		public String shareUrl;
	}


}
