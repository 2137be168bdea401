<!DOCTYPE html>
<html><head><meta charset="utf-8"><title>\u8ba2\u5355\u672a\u652f\u4ed8</title></head>
<body><h1>\u8ba2\u5355\u672a\u652f\u4ed8</h1><p>\u8be5\u8ba2\u5355\u5c1a\u672a\u652f\u4ed8\u3002</p></body></html>
