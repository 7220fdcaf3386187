package com.telvitix.akwizz
