package com.pelvonor.chat.modules.login;

import com.pelvonor.chat.modules.BaseLoginActivity;

/**
 * 登录界面
 */

public class LoginActivity extends BaseLoginActivity {


}
