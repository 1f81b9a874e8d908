package com.renmevo.littlestore.bean.excelitem;

/**
 * 吊牌价活动的基本信息
 * @ingroup LSFileBeans
 */
public class LSTransRecordWithTagPrice extends LSTransRecord {
	private int categoryId;				///< 变化的品类ID
	private String tagsFormat;			///< 所有变化的吊牌价（列表格式）

	public LSTransRecordWithTagPrice() {
		// A new record reads as category 0 with no tag prices. getTagsFormat returns null only if
		// setTagsFormat was given null.
		categoryId = 0;
		tagsFormat = "";
	}

	/**
	 * @brief  获取变化的品类ID
	 *
	 * @return 变化的品类ID
	 */
	public int getCategoryId() {
		return categoryId;
	}
	
	/**
	 * @brief  获取所有变化的吊牌价（列表格式）
	 *
	 * @return 所有变化的吊牌价（列表格式）
	 */
	public String getTagsFormat() {
		return tagsFormat;
	}

	/**
	 * @brief  设置变化的品类ID
	 *
	 * @param categoryId - 变化的品类ID
	 */
	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}
	
	/**
	 * @brief  设置所有变化的吊牌价（列表格式）
	 *
	 * @param tagsFormat - 所有变化的吊牌价（列表格式）
	 */
	public void setTagsFormat(String tagsFormat) {
		this.tagsFormat = tagsFormat;
	}
}
