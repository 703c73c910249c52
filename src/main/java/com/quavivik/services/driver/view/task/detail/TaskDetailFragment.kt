package com.quavivik.services.driver.view.task.detail
