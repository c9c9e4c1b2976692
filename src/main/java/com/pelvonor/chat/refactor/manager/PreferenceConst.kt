/*
 * Top-level preference key constants, importable across the package without a holder object.
 */
package com.pelvonor.chat.refactor.manager

const val TEST_NAME_STRING = "test_name_string"
const val MODEL_NET_TIP_BOOLEAN = "model_net_tip"
const val CAN_PLAY_HD_EFFECT_BOOLEAN = "can_play_hd_effect"

const val ASSET_IP_STRING = "asset_ip_v_3"
const val HOST_IP_STRING = "host_ip_v_3"
const val FINAL_IP_SET = "final_ip_set" // 可以称作测试通道
const val ASSET_IP_SET = "asset_ip_set"
const val HOST_IP_SET = "host_ip_set"

const val ROOM_INPUT_DRAFT_STRING ="room_input_draft"

/**
 * Key for the stored TRTC SDK configuration string.
 */
const val KEY_TRTC_SDK_CONFIG_STRING = "trtc_sdk_config"
