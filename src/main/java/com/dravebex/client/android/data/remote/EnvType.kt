package com.dravebex.client.android.data.remote
