package com.example.base.utils
