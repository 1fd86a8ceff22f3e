package com.zenlanex.smart.gzlminiapp.core.difflayer

import com.alibaba.fastjson.TypeReference
import com.zenlanex.smart.gzlminiapp.core.difflayer.bean.CoverViewHotRegion
import com.zenlanex.smart.gzlminiapp.core.difflayer.bean.HitAreaParams
import com.zenlanex.smart.gzlminiapp.core.difflayer.bean.NativeApiData

/** The JSON type of a same-layer view's hit-area call (in no file; written from DiffLayerBasicEventHandler). */
class HitAreaParamsType : TypeReference<NativeApiData<HitAreaParams>>()

/** The JSON type of a cover view's region call (in no file; written from DiffLayerBasicEventHandler). */
class CoverViewParamsType : TypeReference<NativeApiData<CoverViewHotRegion>>()
